package app.action

/** A screen that shows an article and its actions; its work is declared by the interfaces beside it. */
interface ArticleActionView
