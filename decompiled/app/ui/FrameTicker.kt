package app.ui

/** Writes the current wall-clock time into [timeState] every 30 seconds, forever. */
class FrameTicker(val timeState: M.h0_2) : suspend (W1.C_2) -> Unit {
    override suspend fun invoke(scope: W1.C_2) {
        // The loop has no exit and stops only if the suspend call throws.
        while (true) {
            (timeState as M.r0_2).i(System.currentTimeMillis())
            W1.E.g(30000L)
        }
    }
}
