/*
 * Deletes files in the app's tmpfiles directory that no saved search record refers to. doWork
 * injects the presenters from the application component, runs the cleanup and maps any exception
 * to a failed result. The cleanup lists plain files in the directory and collects the non-empty
 * stored paths of every SearchObject in a Realm opened through the presenter's view. It then
 * closes Realm, deletes each unreferenced file and logs the outcome.
 */
package com.belvibex.verticals.realestate.search.service.view

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.debug.DebugSettings
import search.map.SearchFileLocationPresenter
import app.realestate.core.common.search.files.presenter.FilesServicePresenter
import com.belvibex.verticals.realestate.application.view.RealEstateApplication
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject
import common.util.AppUtils
import io.realm.Sort
import java.io.File
import javax.inject.Inject

class FilesWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    @Inject lateinit var searchFileLocationPresenter: SearchFileLocationPresenter
    @Inject lateinit var filesServicePresenter: FilesServicePresenter

    override fun doWork(): Result {
        (applicationContext as RealEstateApplication)
                .component
                .filesComponent()
                .apply {
                    inject(this@FilesWorker)
                }
        return try {
            removeUnusedFiles()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    // Deletes temporary files that no saved search points to any more
    fun removeUnusedFiles() {
        val tmpDirPath = File(applicationContext.filesDir, "tmpfiles")
        val files = arrayListOf<File>()
        // listFiles returns null when the directory is missing or unreadable, leaving the list
        // empty so nothing is deleted.
        val filesInTmpDirPath = tmpDirPath.listFiles()
        filesInTmpDirPath?.let {
            files.addAll(filesInTmpDirPath.filter { it.isFile })
        }
        val filePaths =  arrayListOf<String>()
        files.forEach {
            filePaths.add(it.absolutePath)
        }
        val realm = searchFileLocationPresenter.fileLocationView.openRealm()
        val locations = realm.where(SearchObject::class.java).sort("id", Sort.ASCENDING).findAll()
        val saveFileLocation = arrayListOf<String>()
        locations?.forEach {
            if (AppUtils.isNotEmpty(it.locationObject.path)) {
                saveFileLocation.add(it.locationObject.path)
            }
        }
        // Paths have already been copied into a plain list, so no Realm result is read after
        // closing.
        realm.close()
        filePaths.forEach {
            // Matching is by exact string, so a stored path protects a file only if it equals that
            // file's absolute path.
            if (!saveFileLocation.contains(it)) {
                val file = File(it)
                // A file that has vanished since listing is logged the same way as a failed
                // deletion.
                if (file.exists()) {
                    val path = file.absolutePath
                    val deleted = file.delete()
                    if (deleted) {
                        DebugSettings.getInstance().d("Files", "Removed $path")
                    }  else {
                        DebugSettings.getInstance().d("Files", "Failed to remove file $it")
                    }
                } else {
                    DebugSettings.getInstance().d("Files", "Failed to remove file $it")
                }
            }
        }
    }

}
