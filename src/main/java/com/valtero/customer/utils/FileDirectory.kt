/*
 * Lists and decodes image files kept in a JobImage folder under the app cache directory. Both list
 * methods build the folder path through getDir and return files ordered by name. They return an
 * empty result when the folder is missing, unreadable or empty. decodeFile reads the file twice:
 * first for its dimensions only, then again with a power-of-two sample size, so the decoded bitmap
 * is never smaller than the requested size.
 */
package com.valtero.customer.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import timber.log.Timber

object FileDirectory {
    @JvmStatic
    fun loadImageList(context: Context): Array<File> {
        val folder = File(getDir(context))
        val list = folder.listFiles()
        if (list != null && list.isNotEmpty()) {
            if (list.size > 1) {
                // Sorts the array in place by plain string order of names, so "img10" comes before
                // "img2".
                list.sortWith { at, bt -> compareValues(at.name, bt.name) }
            }
            return list
        } else {
            return arrayOf()
        }
    }

    @JvmStatic
    fun loadImageListV2(context: Context): List<File> {
        val folder = File(getDir(context))
        val list = folder.listFiles()
        return if (list != null && list.isNotEmpty()) {
            list.toList().sortedWith { at, bt -> compareValues(at.name, bt.name) }
        } else {
            ArrayList()
        }
    }

    @JvmStatic
    fun getDir(context: Context) = context.cacheDir.toString() + File.separator + "JobImage"

    @JvmStatic
    fun decodeFile(file: File, iWidth: Int, iHeight: Int): Bitmap? = try {
        //decode image size
        val o = BitmapFactory.Options()
        o.inJustDecodeBounds = true
        FileInputStream(file).use { BitmapFactory.decodeStream(it, null, o) }

        //Find the correct scale value. It should be the power of 2.
        var scale = 1

        // Doubles the scale while both halved dimensions still meet the target: a 1600x1200 image
        // asked for 400x300 gives scale 4 and decodes at 400x300.
        while (o.outWidth / scale / 2 >= iWidth && o.outHeight / scale / 2 >= iHeight) {
            scale *= 2
        }

        //decode with inSampleSize
        val o2 = BitmapFactory.Options()
        o2.inSampleSize = scale
        FileInputStream(file).use { BitmapFactory.decodeStream(it, null, o2) }
    } catch (e: FileNotFoundException) {
        Timber.e(e)
        null
    }
}
