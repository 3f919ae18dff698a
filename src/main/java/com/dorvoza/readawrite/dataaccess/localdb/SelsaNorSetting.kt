package com.dorvoza.readawrite.dataaccess.localdb

import com.dorvoza.readawrite.ui.myreading.selsanor.LogCheckType

/**
 * The shelf filter the user last chose, kept with the user's record as JSON. Exactly one of the
 * flags is true; a new setting starts on "all".
 */
class SelsaNorSetting {
    var isChangeLogAllCheck: Boolean = true
    var isChangeLogNewCheck: Boolean = false
    var isChangeLogUpdateCheck: Boolean = false
    var isChangeLogEtcCheck: Boolean = false
    var isChangeLogEndCheck: Boolean = false

    /**
     * The filter the flags name; "all" when none is set.
     */
    val currentType: LogCheckType
        get() = when {
            isChangeLogNewCheck -> LogCheckType.LOG_NEW_CHECK
            isChangeLogUpdateCheck -> LogCheckType.LOG_UPDATE_CHECK
            isChangeLogEtcCheck -> LogCheckType.LOG_ETC_CHECK
            isChangeLogEndCheck -> LogCheckType.LOG_END_CHECK
            else -> LogCheckType.LOG_ALL_CHECK
        }

    /**
     * Sets every flag at once; those not named become false.
     */
    fun updateChecker(
        logAllCheck: Boolean = false,
        logNewCheck: Boolean = false,
        logUpdateCheck: Boolean = false,
        logEtcCheck: Boolean = false,
        logEndCheck: Boolean = false
    ) {
        isChangeLogAllCheck = logAllCheck
        isChangeLogNewCheck = logNewCheck
        isChangeLogUpdateCheck = logUpdateCheck
        isChangeLogEtcCheck = logEtcCheck
        isChangeLogEndCheck = logEndCheck
    }

    fun updateSelsaNorSettingFromLogSelsaNorType(type: LogCheckType) {
        updateChecker(
            logAllCheck = type == LogCheckType.LOG_ALL_CHECK,
            logNewCheck = type == LogCheckType.LOG_NEW_CHECK,
            logUpdateCheck = type == LogCheckType.LOG_UPDATE_CHECK,
            logEtcCheck = type == LogCheckType.LOG_ETC_CHECK,
            logEndCheck = type == LogCheckType.LOG_END_CHECK
        )
    }
}
