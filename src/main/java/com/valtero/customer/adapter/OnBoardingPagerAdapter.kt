/*
 * Supplies one onboarding page per drawable resource id in images, and scales each page's image so
 * its width matches the screen width.
 */
package com.valtero.customer.adapter

import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtero.customer.R
import com.valtero.customer.databinding.AdapterOnboardingPagerBinding

class OnBoardingPagerAdapter(private val images: List<Int>) :
  RecyclerView.Adapter<OnBoardingPagerAdapter.ViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(
      LayoutInflater.from(parent.context).inflate(
        R.layout.adapter_onboarding_pager, parent, false
      )
    )
  }

  inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    private val binding = AdapterOnboardingPagerBinding.bind(v)
    /**
     * Read once per holder and reused on every bind.
     */
    private val screenWidth = v.resources.displayMetrics.widthPixels
    fun bind(image: Int) {
      binding.ivOnboarding.setImageResource(image)
      cropCenterTopImage(binding.ivOnboarding, screenWidth)
    }
  }

  override fun getItemCount() = images.size
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(images[position])
  }

  fun cropCenterTopImage(imageView: ImageView, screenWidth: Int) {
    val matrix: Matrix = imageView.imageMatrix
    // first scale according to width
    var scale = screenWidth / imageView.drawable.intrinsicWidth.toFloat()
    // postScale multiplies onto the view's current image matrix, which is then set back so the
    // view uses it.
    matrix.postScale(scale, scale)
    imageView.imageMatrix = matrix
  }
}
