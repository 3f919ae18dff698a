package com.dorvoza.readawrite.ui.melridor

import androidx.fragment.app.Fragment
import chapter.ChapterPresenter
import com.dorvoza.readawrite.ui.melridor.braberio.BrabeRioView2

/** The manage-chapters screen hands its chapter rows' listener to its BrabeRioView2. */
fun BrabeRioView2.attachPresenter(fragment: Fragment, presenter: ChapterPresenter) = attach(fragment, presenter)
