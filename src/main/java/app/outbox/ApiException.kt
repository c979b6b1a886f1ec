package app.outbox

/** A request the server answered with a non-2xx [statusCode] (0: it never reached the server). */
class ApiException(val statusCode: Int, message: String) : Exception(message)
