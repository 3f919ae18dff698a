package com.dorvoza.readawrite.ui.reader.chapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide

/**
 * A full-screen viewer for one picture, as [ZoomActivityInitialData] names it. Two fingers zoom
 * the picture in and out; a tap closes the viewer.
 */
class ZoomActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_INITIAL_DATA = "extraZoomInitialData"
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 4f

        /** Opens the viewer on [initialData]. */
        @JvmStatic
        fun start(context: Context, initialData: ZoomActivityInitialData) {
            val intent = Intent(context, ZoomActivity::class.java)
                .putExtra(EXTRA_INITIAL_DATA, initialData)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** The same as [start]. */
        @JvmStatic
        fun open(context: Context, initialData: ZoomActivityInitialData) = start(context, initialData)
    }

    private var scale = MIN_SCALE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val initialData = intent.getParcelableExtra<ZoomActivityInitialData>(EXTRA_INITIAL_DATA)
        // Opened without a picture: nothing to show.
        if (initialData == null) {
            finish()
            return
        }
        val imageView = ImageView(this).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { finish() }
        }
        val root = FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        setContentView(root)

        val scaleDetector = ScaleGestureDetector(this, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                scale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
                imageView.scaleX = scale
                imageView.scaleY = scale
                return true
            }
        })
        imageView.setOnTouchListener { view, event ->
            scaleDetector.onTouchEvent(event)
            // A plain tap still reaches the click listener.
            if (!scaleDetector.isInProgress && event.pointerCount == 1) view.onTouchEvent(event) else {
                // A second finger ends the tap, so the final lift does not close the viewer.
                val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
                view.onTouchEvent(cancel)
                cancel.recycle()
                true
            }
        }

        // A censored picture is not shown in full: only a small, blurred-looking copy of it.
        val request = Glide.with(this).load(initialData.imageUrl)
        if (initialData.isImageCensored) {
            request.override(16, 16).into(imageView)
        } else {
            request.into(imageView)
        }

        if (initialData.bShouldEnableAnimation) {
            root.alpha = 0f
            root.animate().alpha(1f).setDuration(200L).start()
        }
    }
}
