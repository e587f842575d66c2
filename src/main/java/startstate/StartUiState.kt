package startstate

data class StartUiState(
    val error: Any?,
    val isLoading: Boolean,
    val config: Any?,
    val showExtra: Boolean,
    val soundEffects: Boolean,
) {
    companion object {
        // A set bit in mask keeps the current value of that field (bit 0 = error ... bit 4 = soundEffects).
        @JvmStatic
        fun copy(state: StartUiState, error: Any?, isLoading: Boolean, config: Any?, showExtra: Boolean, soundEffects: Boolean, mask: Int) =
            state.copy(
                if (mask and 1 != 0) state.error else error,
                if (mask and 2 != 0) state.isLoading else isLoading,
                if (mask and 4 != 0) state.config else config,
                if (mask and 8 != 0) state.showExtra else showExtra,
                if (mask and 16 != 0) state.soundEffects else soundEffects,
            )
    }
}
