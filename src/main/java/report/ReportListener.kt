package report

/** Whoever handles the reports the comment views raise (the reader's presenter). */
interface ReportListener
