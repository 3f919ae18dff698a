package dialog

/** Whoever hears the paragraph dialog's answers (the reader's presenter). */
interface ParagraphDialogListener
