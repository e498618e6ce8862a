/*
 * Lists every file under the app's external files directory with a checkbox, then zips the checked
 * files and hands the archive to an email app. The binding and adapter are created in
 * onCreateView, filled in onViewCreated and cleared in onDestroyView, so they can only be used
 * between those calls. Sending runs the selection check, compressFiles, the size check and the
 * FileProvider URI in that order.
 */
package com.obrevia.binmanager.utilities.log_viewer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.obrevia.binmanager.R
import com.obrevia.binmanager.databinding.LogViewerFragmentBinding
import com.obrevia.binmanager.utilities.compressFiles
import com.obrevia.binmanager.utilities.log_viewer.data.AppFile
import java.io.File
import kotlin.io.walkTopDown

class LogViewFragment : Fragment(R.layout.log_viewer_fragment) {
    private var _binding: LogViewerFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var adapter: LogViewAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LogViewerFragmentBinding.inflate(inflater, container, false)

        adapter = LogViewAdapter()
        binding.rvLogs.adapter = adapter

        binding.btnSend.setOnClickListener { sendLogs() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All files start checked, because AppFile defaults selected to true.
        adapter?.items = getFiles(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        adapter = null
    }

    private fun getFiles(context: Context) : List<AppFile> {
        // getExternalFilesDir can return null when external storage is unavailable, and the list
        // is then empty. walkTopDown also descends into subdirectories.
        context.getExternalFilesDir("")?.let { dir ->
            return dir.walkTopDown().filter { it.isFile }.map { AppFile(it.name, it.absolutePath) }.toList()
        }

        return emptyList()
    }

    private fun getFileUri(context: Context, file: File) : Uri {
        // The authority must match a declared FileProvider, the package name plus ".provider", or
        // getUriForFile throws.
        return FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    }

    private fun sendLogs() {
        // Returns silently if the view has been destroyed and the adapter cleared.
        val selectedLogs = adapter?.getSelectedItems() ?: return
        if(selectedLogs.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.no_files_selected), Toast.LENGTH_SHORT).show()
            return
        }

        val zipFile = compressFiles(selectedLogs.map { it.path })

        //Limit to 20 MB
        if(!isNotTooBig(zipFile)) {
            Toast.makeText(requireContext(), getString(R.string.logs_file_size_is_too_big_reduce_amount_of_selected_files), Toast.LENGTH_SHORT).show()
            return
        }

        composeEmail(getFileUri(requireContext(), zipFile))
    }

    /**
     * This is a strict limit of 20 × 1024 × 1024 = 20,971,520 bytes, so a file of exactly that
     * size is rejected.
     */
    private fun isNotTooBig(file: File) = file.length() < 20 * 1024 * 1024

    private fun composeEmail(attachment: Uri) {
        val mailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "vnd.android.cursor.dir/email"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("logs@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "BinManager logs")
            putExtra(Intent.EXTRA_STREAM, attachment)
        }

        try {
            // The chooser lets the user pick a mail app. If nothing can handle the intent, the
            // toast explains why.
            startActivity(Intent.createChooser(mailIntent, "Send mail..."))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(requireContext(), getString(R.string.there_are_no_email_clients_installed), Toast.LENGTH_SHORT).show()
        }
    }
}
