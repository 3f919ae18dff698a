package app.databinding;

import android.view.View;

/**
 * Binds recyclerview_item_create_chat_novel_summary_manage_chapter, the chapter row of a chat or
 * plain chapter (ChapterItem's layout for those kinds): the same row as the novel chapter's.
 */
public class CreateBrabeRioSummaryManageChapterItemBinding extends MelriDorSummaryManageChapterBinding {

    public CreateBrabeRioSummaryManageChapterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
