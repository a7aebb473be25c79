/*
 * Display pieces for a report: one card per counterparty row and a header with the period totals.
 * Both format every duration with DurationCalculator.formatHoursMinutes, so rows and header show
 * time in the same hours-and-minutes form. Neither takes a callback.
 */
package ru.zenratra.ui.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.zenratra.domain.model.ReportRow
import ru.zenratra.domain.model.TimeReport
import ru.zenratra.domain.util.DurationCalculator

/**
 * Строка отчёта: контрагент, время вручную, по звонкам и итого.
 */
@Composable
fun ReportRowContent(row: ReportRow) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(text = row.counterpartyName, fontWeight = FontWeight.SemiBold)
            // The three values are shown as manual time, call time ("auto") and their stored
            // total, without recomputing the sum here.
            Text("Вручную: ${DurationCalculator.formatHoursMinutes(row.manual)}")
            Text("Звонки: ${DurationCalculator.formatHoursMinutes(row.auto)}")
            Text("Итого: ${DurationCalculator.formatHoursMinutes(row.total)}")
        }
    }
}

// Итоги за период по всем контрагентам.
@Composable
fun ReportScreenHeader(report: TimeReport) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Totals come from the report itself, not from summing the displayed row text.
        Text("Итого вручную: ${DurationCalculator.formatHoursMinutes(report.totalManual)}")
        Text("Итого звонки: ${DurationCalculator.formatHoursMinutes(report.totalAuto)}")
        Text(
            text = "Итого: ${DurationCalculator.formatHoursMinutes(report.total)}",
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
