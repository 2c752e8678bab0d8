package com.pritezo.gifencoder.exception

import java.io.IOException

/**
 * Thrown by a template when preparing its files fails.
 */
class TemplateException(cause: IOException) : Exception(cause)
