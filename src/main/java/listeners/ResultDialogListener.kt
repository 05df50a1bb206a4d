package listeners

/** The host of a result sheet (GenderVerificationResultBottomDialog): told when the sheet's button is tapped. */
interface ResultDialogListener {
    fun onConfirmed()
}
