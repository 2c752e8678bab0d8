// A stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.FFmpeg, for running here: it runs the
// machine's ffmpeg (Debian's, on PATH) instead of the bundled native library.
package com.arthenica.mobileffmpeg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    /**
     * Runs ffmpeg with the given arguments and waits for it to end.
     *
     * @return ffmpeg's exit code: 0 on success, 255 when cancelled, another value on failure
     */
    public static int execute(final String... arguments) throws IOException, InterruptedException {
        final List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));

        // Like the app, ffmpeg gets no console: no input, and its log goes nowhere.
        final Process process = new ProcessBuilder(command)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        return process.waitFor();
    }
}
