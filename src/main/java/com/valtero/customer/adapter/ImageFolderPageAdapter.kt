/*
 * Shows photo thumbnails in fixed-size ImageViews and opens a viewer when one is tapped. The
 * adapter works directly on the caller's imageItems list. add and addAll append to it and notify
 * RecyclerView, and getFiles reads the local files back out of it. When fromFolder is set, a tap
 * starts ImageFolderActivity with the file path and position. Otherwise it starts
 * ImageHistoryActivity with the URL.
 */
package com.valtero.customer.adapter

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.valtero.customer.activity.ImageFolderActivity
import com.valtero.customer.activity.ImageHistoryActivity
import com.valtero.customer.extensions.px
import java.io.File

/**
 * A strip of photo thumbnails. fromFolder: the order's own files, a tap opens the file in
 * ImageFolderActivity; otherwise a job's uploaded images, a tap opens the URL in
 * ImageHistoryActivity.
 */
class ImageFolderPageAdapter(
    private val context: Context,
    val imageItems: MutableList<ImageItem>,
    private val fromFolder: Boolean
) : RecyclerView.Adapter<ImageFolderPageAdapter.ViewHolder>() {

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ImageView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(80.px, 80.px).apply { marginEnd = 8.px }
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = imageItems[position]
        // The first non-null source wins: the bitmap, then the URL, then the file.
        holder.imageView.load(item.bitmap ?: item.url ?: item.file)
        holder.imageView.setOnClickListener {
            // The position is read when the tap happens, so it reflects later inserts. A URL-only
            // item sends a null file path.
            context.startActivity(
                if (fromFolder) Intent(context, ImageFolderActivity::class.java)
                    .putExtra("image_file", item.file?.absolutePath)
                    .putExtra("image_position", holder.bindingAdapterPosition)
                else Intent(context, ImageHistoryActivity::class.java).putExtra("url", item.url)
            )
        }
    }

    override fun getItemCount() = imageItems.size

    fun add(item: ImageItem) {
        imageItems.add(item)
        // The new item is always last, so a list of 3 grows to 4 and position 3 is reported as
        // inserted.
        notifyItemInserted(imageItems.size - 1)
    }

    fun addAll(items: List<ImageItem>) {
        imageItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * URL-only items are skipped, so indexes in this list need not match adapter positions.
     */
    fun getFiles(): List<File> = imageItems.mapNotNull { it.file }
}
