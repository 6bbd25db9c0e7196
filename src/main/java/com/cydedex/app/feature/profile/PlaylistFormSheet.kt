/*
 * Shows a playlist form — name, description and a public switch — inside a modal bottom sheet. It
 * holds no state: PlaylistFormState supplies every value and each edit leaves through its
 * callback, so the caller must update the state for typing to appear. The caller also owns
 * sheetState and handles onDismiss. Save only calls onSubmit.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted

/**
 * ModalBottomSheet and SheetState are experimental Material 3 API, which is why the opt-in is
 * required.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistFormSheet(
    state: PlaylistFormState,
    approvalRequired: Boolean,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onNameChange: (String) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onPublicChange: (Boolean) -> Unit,
    onSubmit: () -> Unit,
) {
    // The sheet uses the app background colour rather than the default sheet container colour,
    // with onSurface for content.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = appBackground,
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The fields are controlled: they show state values, and edits reach the screen only
            // through the callbacks.
            OutlinedTextField(
                value = state.name,
                onValueChange = onNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("نام پلی‌لیست") },
                singleLine = true,
            )
            // Unlike the name field, description is not single-line, so it grows as the user adds
            // lines.
            OutlinedTextField(
                value = state.description,
                onValueChange = onDescriptionChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("توضیحات") },
            )
            // Row holding the public-visibility label and its switch.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the label take the free width and pushes the switch to the row's
                // far end.
                Text("نمایش عمومی", modifier = Modifier.weight(1f))
                // The switch shows state.isPublic and only reports changes; it flips only once the
                // caller updates the state.
                Switch(checked = state.isPublic, onCheckedChange = onPublicChange)
            }
            // approvalRequired only adds an explanatory note; it neither disables the form nor
            // changes what onSubmit does.
            if (approvalRequired) {
                Text(
                    "پلی‌لیست پس از تأیید نمایش داده می‌شود.",
                    color = appMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Always enabled with no checks here; any validation of name or description has to
            // happen in whatever onSubmit runs.
            Button(onClick = onSubmit, modifier = Modifier.fillMaxWidth()) {
                Text("ذخیره")
            }
        }
    }
}
