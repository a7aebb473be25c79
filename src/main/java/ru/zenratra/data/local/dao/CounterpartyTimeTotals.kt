package ru.zenratra.data.local.dao

/** Результат сумм для отчёта (DAO). */
data class CounterpartyTimeTotals(
    val counterpartyId: Long,
    val counterpartyName: String,
    val manualMillis: Long,
    val autoMillis: Long,
)
