package ru.zenratra.data.local.relation

import androidx.room.Embedded
import androidx.room.Relation
import ru.zenratra.data.local.entity.CounterpartyEntity
import ru.zenratra.data.local.entity.PhoneNumberEntity

/**
 * Выборка контрагента вместе с его телефонами.
 */
data class CounterpartyWithPhones(
    @Embedded val counterparty: CounterpartyEntity,
    @Relation(parentColumn = "id", entityColumn = "counterpartyId")
    val phones: List<PhoneNumberEntity>,
)
