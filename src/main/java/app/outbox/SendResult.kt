package app.outbox

/** The end of one sendPending call: whether to call again at once, and the rows left. */
class SendResult(val again: Boolean, val remaining: Int)
