/*
 * Draws the body of a blog post card in Compose, in one of two layouts. Which layout is fixed when
 * the instance is built. Each instance holds one post and the classId that picks the layout.
 * Calling the instance as a composable emits that layout. In both layouts the image is loaded
 * through Coil's AsyncImage only when the post's image URL is not blank, and text rows that have
 * no content are left out.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appText

// classId selects the card body: 0 = full post card, else = compact card.
internal class BlogPostCardContent(
    private val classId: Int,
    private val post: BlogPost,
) {
    @Composable
    operator fun invoke(scope: Any?) {
        // Any value other than 0, such as 1 or -3, falls through to the compact layout.
        when (classId) {
            0 ->
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With a blank URL no image node is emitted, so the card starts straight at
                    // the padded text column and leaves no empty 16:9 box.
                    if (post.imageUrl.isNotBlank()) {
                        // The alt text falls back to the title, so an empty imageAlt with the
                        // title "Hello" reads as "Hello". The 16:9 ratio gives 180dp of height at
                        // a width of 320dp, and the image is cropped to fill that box.
                        AsyncImage(
                            model = post.imageUrl,
                            contentDescription = post.imageAlt.ifBlank { post.title },
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(16f / 9f),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    // There is 10dp of spacing only between the rows that are actually emitted, so
                    // a missing category or excerpt row adds no gap.
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        if (post.categories.isNotEmpty()) {
                            // Category names are joined with a bullet, so News and Tips become
                            // "News • Tips". The text is kept to one line and ends with an
                            // ellipsis if it runs too long.
                            Text(
                                text = post.categories.joinToString(" • ", transform = { it.name }),
                                color = appPrimary,
                                style = MaterialTheme.typography.labelLarge,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                        // The title is always shown here and, unlike in the compact card, has no
                        // line limit.
                        Text(
                            text = post.title,
                            color = appText,
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.Bold,
                        )
                        // A blank excerpt is left out. Otherwise it is cut off with an ellipsis
                        // after three lines.
                        if (post.excerpt.isNotBlank()) {
                            Text(
                                text = post.excerpt,
                                color = appMuted,
                                style = MaterialTheme.typography.bodyMedium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3,
                            )
                        }
                        // BlogMeta is always the last row of the padded column.
                        BlogMeta(post = post)
                    }
                }

            else ->
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The compact image keeps a fixed height of 126dp whatever the width, and is
                    // cropped to fit.
                    if (post.imageUrl.isNotBlank()) {
                        // With a null contentDescription, accessibility services treat the image
                        // as decorative and rely on the title below it.
                        AsyncImage(
                            model = post.imageUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(126.dp),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    // The compact title has 14dp of padding on all sides and is cut off with an
                    // ellipsis after two lines.
                    Text(
                        text = post.title,
                        color = appText,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(14.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
        }
    }
}
