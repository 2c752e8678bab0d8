/*
 * Immutable value that pairs a subject string with a postfix string.
 */
package cards.davno.domain.model

data class PostcardAttributes(val subject: String, val postfix: String)
