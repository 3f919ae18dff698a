package app.event

/** A count as screens show it: a missing or negative count is 0. */
fun Int?.toDisplayCount(): Int = if (this == null || this < 0) 0 else this

/** 1 for true and 0 for false, as the web API takes flags. */
fun Boolean.toIntFlag(): Int = if (this) 1 else 0
