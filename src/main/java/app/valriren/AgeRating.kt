/*
 * Lists six age ratings, each with a numeric code and a Thai display label, and maps stored codes
 * back to ratings.
 */
package app.valriren

enum class AgeRating(val code: Int, val label: String) {
    ALL_AGES(code = 1, label = "ทุกวัย"),
    CHILDHOOD_AGES(code = 2, label = "เด็ก อายุ 6-12 ปี"),
    EARLY_CHILDHOOD_AGES(code = 3, label = "ปฐมวัย อายุ 3-5 ปี"),
    TEEN_AGES(code = 4, label = "น.13 อายุ 13 ปีขึ้นไป"),
    ADULT_ONLY_18_AGES(code = 5, label = "น.18 อายุ 18 ปีขึ้นไป"),
    ADULT_ONLY_20_AGES(code = 6, label = "ฉ.20 เฉพาะผู้ใหญ่ อายุ 20 ปีขึ้นไป");

    companion object {
        /**
         * Codes 2 to 6 return their own rating. Code 1 and any unknown code, such as 0 or 7,
         * return ALL_AGES.
         */
        fun fromCode(code: Int): AgeRating {
            return when (code) {
                CHILDHOOD_AGES.code -> CHILDHOOD_AGES
                EARLY_CHILDHOOD_AGES.code -> EARLY_CHILDHOOD_AGES
                TEEN_AGES.code -> TEEN_AGES
                ADULT_ONLY_18_AGES.code -> ADULT_ONLY_18_AGES
                ADULT_ONLY_20_AGES.code -> ADULT_ONLY_20_AGES
                else -> ALL_AGES
            }
        }
    }
}
