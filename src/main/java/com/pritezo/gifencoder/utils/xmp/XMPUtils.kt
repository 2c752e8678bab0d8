/*
 * Rewrites a GIF in place so that it carries an XMP packet. The original is first copied to a file
 * named temp beside it, and then the original is deleted. The copy is then streamed through
 * GIFMeta.insertXMPApplicationBlock into a new file at the original path, along with a packet
 * built from TITLE, DOCUMENT_ID and a fresh random string. If that call throws, the original bytes
 * are copied back from temp before the exception is rethrown. Temp is deleted on both paths.
 */
package com.pritezo.gifencoder.utils.xmp

import com.pritezo.gifencoder.utils.RandomString
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

// Rewrites the GIF in place, inserting an XMP application block via a temporary copy.
fun addXMPtoFile(file: File) {
    // The copy always has the same name in the GIF's own folder, and overwrite is on, so any
    // existing file called temp there is replaced.
    val temp = File(file.parent, "temp")
    file.copyTo(temp, true)
    // From here until the new file is written or restored, only temp holds the image.
    file.delete()
    val input = FileInputStream(temp)
    val os = FileOutputStream(file)
    // Each call makes a new 32-character string of letters and digits; the same value fills both
    // store links in the packet, so the two links agree.
    val randomPackageName = RandomString().nextString()
    try {
        // Both streams are handed over open, and closing them is left to this function.
        GIFMeta
            .insertXMPApplicationBlock(
                input,
                os,
                "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"XMP Core 5.5.0\">\n" +
                        "    <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n" +
                        "        <rdf:Description xmlns:Iptc4xmpCore=\"http://iptc.org/std/Iptc4xmpCore/1.0/xmlns/\"\n" +
                        "            xmlns:dc=\"http://purl.org/dc/elements/1.1/\"\n" +
                        "            xmlns:stRef=\"http://ns.adobe.com/xap/1.0/sType/ResourceRef#\"\n" +
                        "            xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"\n" +
                        "            xmlns:xmpMM=\"http://ns.adobe.com/xap/1.0/mm/\"\n" +
                        "            xmlns:xmpRights=\"http://ns.adobe.com/xap/1.0/rights/\"\n" +
                        "            rdf:about=\"\"\n" +
                        "            xmp:CreatorTool=\"" +
                        TITLE +
                        "\"\n" +
                        "            xmpMM:DocumentID=\"xmp.did:" +
                        DOCUMENT_ID +
                        "\"\n" +
                        "            xmpMM:InstanceID=\"xmp.iid:" +
                        DOCUMENT_ID +
                        "\"\n" +
                        "            xmpMM:OriginalDocumentID=\"xmp.did:4b87df7f-29ef-e044-8911-cecd81dbdb67\"\n" +
                        "            xmpRights:Marked=\"True\"\n" +
                        "            xmpRights:WebStatement=\"https://play.google.com/store/apps/details?id=" +
                        randomPackageName +
                        "\">\n" +
                        "            <xmpRights:UsageTerms>\n" +
                        "                <rdf:Alt>\n" +
                        "                    <rdf:li xml:lang=\"x-default\">Free for personal use</rdf:li>\n" +
                        "                </rdf:Alt>\n" +
                        "            </xmpRights:UsageTerms>\n" +
                        "            <xmpMM:DerivedFrom stRef:documentID=\"example:docid:" +
                        "birthday.greeting.cards.gifs" +
                        "\"\n" +
                        "                stRef:instanceID=\"xmp.iid:" +
                        DOCUMENT_ID +
                        "\" />\n" +
                        "            <dc:rights>\n" +
                        "                <rdf:Alt>\n" +
                        "                    <rdf:li xml:lang=\"x-default\">This gif image is made with:\n" +
                        "                        https://play.google.com/store/apps/details?id=" +
                        randomPackageName +
                        "\n" +
                        "                    </rdf:li>\n" +
                        "                </rdf:Alt>\n" +
                        "            </dc:rights>\n" +
                        "            <dc:creator>\n" +
                        "                <rdf:Seq>\n" +
                        "                    <rdf:li>Example Studio</rdf:li>\n" +
                        "                </rdf:Seq>\n" +
                        "            </dc:creator>\n" +
                        "            <dc:title>\n" +
                        "                <rdf:Alt>\n" +
                        "                    <rdf:li xml:lang=\"x-default\">" +
                        TITLE +
                        "</rdf:li>\n" +
                        "                </rdf:Alt>\n" +
                        "            </dc:title>\n" +
                        "            <Iptc4xmpCore:CreatorContactInfo Iptc4xmpCore:CiUrlWork=\"www.studio.example\" />\n" +
                        "        </rdf:Description>\n" +
                        "    </rdf:RDF>\n" +
                        "</x:xmpmeta>"
            )
    } catch (e: Exception) {
        // A failed rewrite puts the original back from temp before the error goes on.
        os.close()
        // The output is closed first so that the half-written file can be replaced; overwrite puts
        // the original bytes over it.
        temp.copyTo(file, true)
        temp.delete()
        // Rethrowing skips the temp.delete after the try. The finally block still closes the
        // streams, and a second close on the output stream has no effect.
        throw e
    } finally {
        input.close()
        os.close()
    }
    // This is reached only when the insert succeeded, which leaves the rewritten GIF in place.
    temp.delete()
}

/**
 * Fills the DocumentID, the InstanceID and the DerivedFrom instanceID of the packet.
 */
const val DOCUMENT_ID = "birthday.greeting.cards.gifs"
/**
 * Used both as CreatorTool and as the dc:title entry.
 */
const val TITLE = "Happy Birthday GIFs with Name Maker"
