package transaction

/**
 * Commands on the stored purchase transactions.
 */
sealed class TransactionCommand {

    /**
     * Drops the stored transactions.
     */
    sealed class Clear : TransactionCommand() {
        object Default : Clear()
    }
}
