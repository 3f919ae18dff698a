/*
 * Three outcomes of checking a page name, each carrying its own fixed text in message.
 */
package app.nameinput

enum class NameCheckResult(val message: String) {
    EXIST("ที่อยู่เพจมีผู้ใช้งานแล้ว โปรดเลือกที่อยู่เพจที่ต่างจากนี้"),
    EMPTY("โปรดระบุชื่อเพจ"),
    INVALID("ที่อยู่เพจมีตัวอักษรที่ไม่อนุญาตให้ใช้ กรุณาใช้อักษร a-Z และ/หรือตัวเลข 0-9 เท่านั้น"),

}
