/*
 * Shows one image, whose URL is passed in the launching intent under IMAGE_EXTRA, in a zoomable
 * PhotoView loaded by Glide with a cross-fade.
 */
package com.valvavia.hot.video.view.activity

import android.os.Bundle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.BaseActivity
import com.github.chrisbanes.photoview.PhotoView
import com.vidi.video.downloader.plus.R

class ImageDetailActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_img_detail)
        initData()
    }

    private fun initData(){
        val imgUrl = intent.getStringExtra(IMAGE_EXTRA)
        var image = findViewById<PhotoView>(R.id.image)

        // frame(500000) asks Glide for the frame at 500000 microseconds (0.5 s) if the source is a
        // video; centerInside scales it down to fit inside the view.
        Glide.with(image)
            .setDefaultRequestOptions(RequestOptions().frame(500000).centerInside())
            .load(imgUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(image)
    }

    companion object {
        private val TAG = "ImageDetailActivity"

        /**
         * Callers must put the URL under this key; the private setter keeps the key readable but
         * not changeable from outside.
         */
        var IMAGE_EXTRA = "FWFFF"
            private set
    }

}
