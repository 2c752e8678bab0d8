package cards.davno.ui.single_postcard.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import cards.davno.R
import cards.davno.databinding.ViewDialogDownloadBinding
import cards.davno.ui.base.PictureWriter
import cards.davno.ui.notice.NoticeFactory
import cards.davno.ui.notice.NoticeManager
import cards.davno.ui.single_postcard.SinglePostcardFragment

import java.io.File

/**
 * Saves the card's file to Pictures when it opens, shows where it went and posts the "postcard
 * saved" notice. A saved card is reported to the single postcard screen's view model.
 */
class DownloadDialog : DialogFragment() {

    private lateinit var layout: ViewDialogDownloadBinding

    /**
     * Kept in the arguments, so a dialog restored by the fragment manager still knows its file.
     */
    fun setFile(fileName: String, path: String) {
        arguments = Bundle().apply {
            putString(FILE_NAME_KEY, fileName)
            putString(FILE_PATH_KEY, path)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        layout = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.view_dialog_download,
            null,
            false
        )
        layout.btnOk.setOnClickListener { dismiss() }

        // A restored dialog has saved the card already.
        if (savedInstanceState == null) savePostcard()

        return AlertDialog.Builder(requireContext())
            .setView(layout.root)
            .create()
    }

    private fun savePostcard() {
        val fileName = requireArguments().getString(FILE_NAME_KEY)!!
        val path = requireArguments().getString(FILE_PATH_KEY)!!

        val savedFile = PictureWriter().writeFileOnSD(File(path), fileName)
        if (savedFile == null) {
            layout.tvMessage.setText(R.string.failed_postcard_file_saving)
            return
        }

        layout.tvMessage.text = getString(R.string.postcard_saved, savedFile.absolutePath)
        NoticeManager.notify(NoticeFactory.createPostcardSavedNotice(requireContext(), savedFile.absolutePath))
        (parentFragment as? SinglePostcardFragment)?.let { it.viewModel.onPostcardDownloaded() }
    }

    companion object {
        private const val FILE_NAME_KEY = "file_name"
        private const val FILE_PATH_KEY = "file_path"
    }
}
