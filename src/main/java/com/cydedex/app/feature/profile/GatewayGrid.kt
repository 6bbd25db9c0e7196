/*
 * Lays payment gateways out in rows of three and reports a tap as the gateway's id. It keeps no
 * selection state itself, so the highlight moves only when the caller passes the new id back in as
 * selectedGatewayId.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.PaymentGateway

/**
 * شبکهٔ انتخاب درگاه پرداخت، سه درگاه در هر ردیف.
 *
 * @param gateways درگاه‌ها.
 * @param selectedGatewayId شناسهٔ درگاه انتخاب‌شده.
 * @param onSelect انتخاب درگاه با شناسهٔ آن.
 */
@Composable
fun GatewayGrid(
    gateways: List<PaymentGateway>,
    selectedGatewayId: String,
    onSelect: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // chunked(3) splits seven gateways into rows of 3, 3 and 1, and the last row then gets two
        // weighted spacers. An empty list yields no rows, so the Column draws nothing.
        gateways.chunked(3).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Each card takes weight 1 and a fixed 96 dp height. Selection is a plain id
                // comparison, so every card whose id equals selectedGatewayId is highlighted.
                row.forEach { gateway ->
                    GatewayCard(
                        gateway = gateway,
                        selected = gateway.id == selectedGatewayId,
                        onClick = { onSelect(gateway.id) },
                        modifier = Modifier.weight(1f).height(96.dp),
                    )
                }
                // Empty cells keep a short last row's cards the same width as the others.
                repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}
