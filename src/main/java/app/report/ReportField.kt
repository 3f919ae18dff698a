/*
 * Names the report form inputs the view model can ask to focus.
 */
package app.report

enum class ReportField {
    NAME, EMAIL, DESCRIPTION, PHONE_NO, COPYRIGHT_LINK
}
