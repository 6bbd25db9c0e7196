/*
 * Holds fixed Compose content for the blog screen as shared lambda values: an empty-state list
 * item, a loading spinner row, section headings, search-field label and icons, a list divider and
 * button and menu labels. Each value is built once and kept in a field, so every use passes the
 * same lambda instance. None of the lambdas reads state; all inputs are constants or theme values.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.cydedex.app.ui.theme.AppBorder
import com.cydedex.app.ui.theme.AppPrimary
import com.cydedex.app.ui.theme.AppText
import com.cydedex.app.ui.theme.ScreenHorizontalPadding

/** Hoisted lambdas preserving single instances during recomposition. */
object `ComposableSingletons$BlogScreenKt` {

    /**
     * Empty-state list item; the 56 dp vertical padding leaves space above and below the
     * placeholder inside the list.
     */
    @JvmField
    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        EmptyBlog(Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 56.dp))
    }

    @JvmField
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 26 dp spinner sits in a full-width box with 20 dp padding on every side, so the
            // row is about 66 dp tall (26 + 20 + 20) with the spinner centred.
            CircularProgressIndicator(modifier = Modifier.size(26.dp), color = AppPrimary)
        }
    }

    @JvmField
    val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Text(text = "جستجو و فیلتر نوشته‌ها", modifier = Modifier.padding(horizontal = 20.dp), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
    }

    @JvmField
    val lambda_4: @Composable () -> Unit = {
        Text(text = "فقط در نوشته‌های وبلاگ")
    }

    /**
     * The search icon is decorative, so its null content description keeps screen readers from
     * announcing it, unlike the clear icon below, which has a spoken label.
     */
    @JvmField
    val lambda_5: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Search, contentDescription = null)
    }

    @JvmField
    val lambda_6: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Clear, contentDescription = "پاک کردن جستجو")
    }

    @JvmField
    val lambda_7: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = AppBorder)
    }

    /**
     * The RowScope receiver lets these four texts fill row content slots, such as the content of a
     * button.
     */
    @JvmField
    val lambda_8: @Composable RowScope.() -> Unit = {
        Text(text = "اعمال")
    }

    @JvmField
    val lambda_9: @Composable RowScope.() -> Unit = {
        Text(text = "پاک کردن همه")
    }

    @JvmField
    val lambda_10: @Composable RowScope.() -> Unit = {
        Text(text = "باز کردن در مرورگر")
    }

    @JvmField
    val lambda_11: @Composable RowScope.() -> Unit = {
        Text(text = "انصراف")
    }

    @JvmField
    val lambda_12: @Composable () -> Unit = {
        Text(text = "خروج از برنامه")
    }

    /**
     * The related-posts heading sets AppText as its colour, whereas the search heading in lambda_3
     * takes its colour from the style and the surrounding content colour.
     */
    @JvmField
    val lambda_13: @Composable LazyItemScope.() -> Unit = {
        Text(text = "نوشته‌های مرتبط", modifier = Modifier.padding(horizontal = 20.dp), color = AppText, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
    }
}
