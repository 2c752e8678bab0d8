package com.pritezo.gifencoder.utils.xmp

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Writes XMP into GIF files as the "XMP DataXMP" application extension (XMP specification, part 3):
 * the UTF-8 packet followed by a 258-byte magic trailer, so readers that know nothing of XMP skip
 * it as ordinary data sub-blocks.
 */
object GIFMeta {
    private const val HEADER_SIZE = 6
    private const val LOGICAL_SCREEN_DESCRIPTOR_SIZE = 7

    /**
     * Copies the GIF from input to output with the XMP block placed after the header, the logical
     * screen descriptor and the global colour table, before the first frame. The streams are left
     * open.
     */
    @Throws(IOException::class)
    fun insertXMPApplicationBlock(input: InputStream, output: OutputStream, xmp: String) {
        val gif = input.readBytes()
        val packedFields = gif[HEADER_SIZE + 4].toInt()
        var insertAt = HEADER_SIZE + LOGICAL_SCREEN_DESCRIPTOR_SIZE
        // Bit 7 flags a global colour table of 2^(n + 1) RGB entries, n being the low three bits.
        if (packedFields and 0x80 != 0) insertAt += 3 * (1 shl ((packedFields and 0x07) + 1))

        output.write(gif, 0, insertAt)
        output.write(0x21) // extension introducer
        output.write(0xFF) // application extension label
        output.write(0x0B) // block size of the identifier and authentication code
        output.write("XMP DataXMP".toByteArray(Charsets.US_ASCII))
        output.write(xmp.toByteArray(Charsets.UTF_8))
        // Magic trailer: 0x01, then 0xFF down to 0x00, then the block terminator.
        output.write(0x01)
        for (b in 0xFF downTo 0x00) output.write(b)
        output.write(0x00)
        output.write(gif, insertAt, gif.size - insertAt)
    }
}
