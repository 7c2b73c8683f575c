package json.writer

import jsonerrors.JsonParseException

class JsonException : JsonParseException {
    constructor(message: String) : super(message)

    // The Int arguments only select the overload and are not kept
    constructor(message: String?, marker: Int) : super(message, 0)

    /**
     * Both markers are dropped here too, and only the message reaches the superclass.
     */
    constructor(message: String?, marker: Int, secondMarker: Int) : super(message)
}
