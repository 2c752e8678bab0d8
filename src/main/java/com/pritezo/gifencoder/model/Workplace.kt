/*
 * Shared job state: context, temp directory, and input and output files.
 */
package com.pritezo.gifencoder.model

import android.content.Context
import java.io.File

class Workplace(val context: Context, val tempDir: File) {
    lateinit var inputFile: File
    lateinit var outputFile: File
}
