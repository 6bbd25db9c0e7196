/*
 * Turns a post body into a flat list of typed blocks for native drawing. Plain text is split on
 * blank lines, while HTML goes to BlogHtmlReader, which walks tags and text in order with regexes
 * instead of building a tree. The reader keeps one pending AnnotatedString builder plus flags for
 * heading, quote, list, caption, code and video. Every block boundary flushes the pending text
 * into a block chosen from those flags. Entity decoding and attribute reading are small shared
 * helpers.
 */
package com.cydedex.app.feature.blog

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * One block of a post's body, as [NativeBlogBlock] draws it. The blocks are read from the post's
 * content_html by [parseBlogContentBlocks]. A link inside text is kept as a [BLOG_LINK_TAG] string
 * annotation that holds its href.
 */
sealed class BlogContentBlock {
    data class Heading(val text: AnnotatedString, val level: Int) : BlogContentBlock()
    data class Paragraph(val text: AnnotatedString) : BlogContentBlock()
    data class Quote(val text: AnnotatedString) : BlogContentBlock()
    data class ListItem(val text: AnnotatedString, val marker: String) : BlogContentBlock()
    data class Code(val text: String) : BlogContentBlock()
    data class Image(val url: String, val caption: String) : BlogContentBlock()

    /** A video file (a video tag or its source), played in place. */
    data class Video(val url: String, val poster: String) : BlogContentBlock()

    /** An embedded player page (an iframe), opened outside the app. */
    data class Embed(val url: String) : BlogContentBlock()
}

/**
 * Tag of the string annotations that hold link hrefs; code that draws the text has to look links
 * up under this same tag.
 */
internal const val BLOG_LINK_TAG = "url"

/**
 * The blocks of a post body. A blank [html] falls back to [fallbackText] (content_text), one
 * paragraph per blank-line-separated part.
 */
fun parseBlogContentBlocks(html: String, fallbackText: String): List<BlogContentBlock> {
    if (html.isBlank()) {
        // Splits on a newline, optional whitespace, then another newline: "a\n\n  b\n \n" gives
        // the paragraphs "a" and "b", and the empty tail is dropped.
        return fallbackText.split(Regex("\n\\s*\n"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { BlogContentBlock.Paragraph(AnnotatedString(it)) }
    }
    return BlogHtmlReader(html).read()
}

/**
 * Matches an HTML comment or a single tag, capturing the closing slash, the name and the raw
 * attribute text; DOT_MATCHES_ALL lets both span lines. A name must start with a letter, so text
 * like "a < b" stays text.
 */
private val htmlTagPattern = Regex("<!--.*?-->|<(/?)([a-zA-Z][a-zA-Z0-9]*)([^>]*)>", RegexOption.DOT_MATCHES_ALL)
private val htmlAttributePattern = Regex("([a-zA-Z_:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))")
private val htmlEntityPattern = Regex("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);")
private val htmlWhitespace = Regex("\\s+")
private val namedHtmlEntities = mapOf(
    "amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to "\u00a0",
    "zwnj" to "\u200c", "zwj" to "\u200d", "hellip" to "\u2026", "laquo" to "\u00ab", "raquo" to "\u00bb",
    "ndash" to "\u2013", "mdash" to "\u2014", "lsquo" to "\u2018", "rsquo" to "\u2019", "ldquo" to "\u201c",
    "rdquo" to "\u201d",
)

private fun decodeHtmlEntities(text: String): String = htmlEntityPattern.replace(text) { match ->
    val name = match.groupValues[1]
    // Hex and decimal forms both give a code point, so "&#65;" and "&#x41;" each become "A". A
    // number too large for Int yields null.
    val codePoint = when {
        name.startsWith("#x") || name.startsWith("#X") -> name.substring(2).toIntOrNull(16)
        name.startsWith("#") -> name.substring(1).toIntOrNull()
        else -> null
    }
    when {
        // Invalid code points and unknown names keep the entity as written, so "&foo;" stays
        // "&foo;".
        codePoint != null && Character.isValidCodePoint(codePoint) -> String(Character.toChars(codePoint))
        else -> namedHtmlEntities[name] ?: match.value
    }
}

private fun htmlAttribute(attributes: String, name: String): String {
    val match = htmlAttributePattern.findAll(attributes).firstOrNull { it.groupValues[1].equals(name, ignoreCase = true) }
        ?: return ""
    val value = match.groups[3]?.value ?: match.groups[4]?.value ?: match.groups[5]?.value ?: ""
    // Entities in the value are decoded and edge whitespace is removed, so a value made only of
    // spaces counts as blank to callers.
    return decodeHtmlEntities(value).trim()
}

private fun AnnotatedString.trimmed(): AnnotatedString {
    val start = text.indexOfFirst { !it.isWhitespace() }
    if (start < 0) return AnnotatedString("")
    val end = text.indexOfLast { !it.isWhitespace() } + 1
    return subSequence(start, end)
}

/** Reads the block and inline tags a post body uses; any other tag is skipped, its text kept. */
private class BlogHtmlReader(private val html: String) {
    private val blocks = mutableListOf<BlogContentBlock>()
    private var text = AnnotatedString.Builder()
    // Inline tags that pushed a style or a link onto text, innermost last.
    private val inlineTags = ArrayList<String>()
    private var headingLevel = 0
    private var quoteDepth = 0
    private var inCaption = false
    private var marker = ""
    // One entry per open list: null for ul, a counter for ol.
    private val lists = ArrayList<IntArray?>()
    private var code: StringBuilder? = null
    private var skipDepth = 0
    /**
     * Non-null while a video tag is open, even before any src is known. This makes text inside it
     * skipped and lets a later source tag fill the URL.
     */
    private var videoUrl: String? = null
    private var videoPoster = ""

    fun read(): List<BlogContentBlock> {
        var position = 0
        for (match in htmlTagPattern.findAll(html)) {
            if (match.range.first > position) onText(html.substring(position, match.range.first))
            position = match.range.last + 1
            val name = match.groups[2]?.value?.lowercase() ?: continue
            onTag(name, match.groupValues[1] == "/", match.groupValues[3])
        }
        if (position < html.length) onText(html.substring(position))
        flush()
        return blocks
    }

    private fun onText(raw: String) {
        // Text inside a video tag is the fallback for browsers without video, not content.
        if (skipDepth > 0 || videoUrl != null) return
        val pending = code
        if (pending != null) {
            pending.append(decodeHtmlEntities(raw))
        } else {
            // Whitespace runs, newlines included, collapse to one space before decoding, so an
            // encoded non-breaking space survives the collapse.
            text.append(decodeHtmlEntities(raw.replace(htmlWhitespace, " ")))
        }
    }

    private fun onTag(name: String, closing: Boolean, attributes: String) {
        if (name == "script" || name == "style") {
            // Nested script or style tags are counted, so text resumes only after the outermost
            // one closes. A stray closing tag never drops the count below zero.
            skipDepth = if (closing) (skipDepth - 1).coerceAtLeast(0) else skipDepth + 1
            return
        }
        if (skipDepth > 0) return
        val pending = code
        // Inside pre, only a closing pre and br tags have any effect, so inline tags such as code
        // add no style there.
        if (pending != null) {
            when {
                name == "pre" && closing -> {
                    code = null
                    // Only leading and trailing line breaks are cut, and a body that is blank
                    // after that is not emitted.
                    val body = pending.toString().trim('\n', '\r')
                    if (body.isNotBlank()) blocks += BlogContentBlock.Code(body)
                }
                name == "br" -> pending.append('\n')
            }
            return
        }
        when (name) {
            "br" -> text.append("\n")
            "p", "div", "section", "article", "header", "footer", "figure", "table", "tr", "hr" -> flush()
            "h1", "h2", "h3", "h4", "h5", "h6" -> {
                // Flushing before the level changes gives the text read so far the state it was
                // read under. On the closing tag, the heading text is therefore emitted while the
                // level is still set.
                flush()
                headingLevel = if (closing) 0 else name[1].digitToInt()
            }
            "blockquote" -> {
                flush()
                quoteDepth = if (closing) (quoteDepth - 1).coerceAtLeast(0) else quoteDepth + 1
            }
            "ul", "ol" -> {
                flush()
                if (closing) {
                    if (lists.isNotEmpty()) lists.removeAt(lists.lastIndex)
                } else {
                    lists += if (name == "ol") IntArray(1) else null
                }
            }
            "li" -> {
                flush()
                marker = if (closing) {
                    ""
                } else {
                    val counter = lists.lastOrNull()
                    // Items of an ol read "1.", "2.", and so on. A nested ul pushes null and gives
                    // bullets, and once it closes the outer counter carries on from where it was.
                    if (counter == null) "\u2022" else "${++counter[0]}."
                }
            }
            "figcaption" -> {
                flush()
                // Text flushed on the closing tag is merged into the preceding Image if that image
                // has no caption yet.
                inCaption = !closing
            }
            "pre" -> if (!closing) {
                flush()
                code = StringBuilder()
            }
            "img" -> {
                val src = htmlAttribute(attributes, "src")
                if (src.isNotBlank()) {
                    // Pending text is flushed first, so it stays before the image; an img without
                    // a usable src adds nothing.
                    flush()
                    blocks += BlogContentBlock.Image(src, "")
                }
            }
            "video" -> {
                flush()
                if (closing) {
                    // A video with no src, neither on its own tag nor on any source, leaves no
                    // block.
                    videoUrl?.takeIf { it.isNotBlank() }?.let { blocks += BlogContentBlock.Video(it, videoPoster) }
                    videoUrl = null
                    videoPoster = ""
                } else {
                    videoUrl = htmlAttribute(attributes, "src")
                    videoPoster = htmlAttribute(attributes, "poster")
                }
            }
            "source" -> if (videoUrl?.isBlank() == true) videoUrl = htmlAttribute(attributes, "src")
            "iframe" -> if (!closing) {
                val src = htmlAttribute(attributes, "src")
                if (src.isNotBlank()) {
                    flush()
                    blocks += BlogContentBlock.Embed(src)
                }
            }
            "b", "strong" -> inlineTag(name, closing) { text.pushStyle(SpanStyle(fontWeight = FontWeight.Bold)) }
            "i", "em" -> inlineTag(name, closing) { text.pushStyle(SpanStyle(fontStyle = FontStyle.Italic)) }
            "u" -> inlineTag(name, closing) { text.pushStyle(SpanStyle(textDecoration = TextDecoration.Underline)) }
            "code" -> inlineTag(name, closing) { text.pushStyle(SpanStyle(fontFamily = FontFamily.Monospace)) }
            "a" -> {
                val href = htmlAttribute(attributes, "href")
                if (closing || href.isNotBlank()) inlineTag(name, closing) { text.pushStringAnnotation(BLOG_LINK_TAG, href) }
            }
        }
    }

    // Opening pushes onto text; closing pops back to the innermost open tag of that name.
    private inline fun inlineTag(name: String, closing: Boolean, push: () -> Unit) {
        if (!closing) {
            push()
            inlineTags += name
            return
        }
        // Everything opened after the innermost match is closed along with it, so for <b><i>x</b>
        // both i and b are popped.
        val index = inlineTags.lastIndexOf(name)
        if (index < 0) return
        repeat(inlineTags.size - index) {
            text.pop()
            inlineTags.removeAt(inlineTags.lastIndex)
        }
    }

    // Ends the text block being read, if it has any text.
    private fun flush() {
        val content = text.toAnnotatedString().trimmed()
        // Styles still open are discarded with the old builder, so bold left open at a paragraph
        // break does not carry into the next block.
        text = AnnotatedString.Builder()
        inlineTags.clear()
        if (content.isEmpty()) return
        val last = blocks.lastOrNull()
        // The first matching state wins, in the order caption, heading, list item, quote,
        // paragraph; a heading inside a list item becomes a Heading.
        blocks += when {
            inCaption && last is BlogContentBlock.Image && last.caption.isEmpty() -> {
                blocks.removeAt(blocks.lastIndex)
                last.copy(caption = content.text)
            }
            headingLevel > 0 -> BlogContentBlock.Heading(content, headingLevel)
            marker.isNotEmpty() -> BlogContentBlock.ListItem(content, marker)
            quoteDepth > 0 -> BlogContentBlock.Quote(content)
            else -> BlogContentBlock.Paragraph(content)
        }
    }
}
