package com.dorvoza.readawrite.ui.melridor

import androidx.fragment.app.Fragment
import chapter.ChapterPresenter
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorViewDelegate

/** The manage-chapters screen hands its chapter rows' listener to its MelriDorViewDelegate. */
fun MelriDorViewDelegate.attachPresenter(fragment: Fragment, presenter: ChapterPresenter) = attach(fragment, presenter)
