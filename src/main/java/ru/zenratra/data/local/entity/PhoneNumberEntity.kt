/*
 * Room table of a counterparty's phone numbers. Each row keeps the number as typed and its
 * normalized form, and is tied to its owner by counterpartyId, which is indexed.
 */
package ru.zenratra.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a counterparty removes its phones (CASCADE).
 */
@Entity(
    tableName = "phone_numbers",
    foreignKeys = [
        ForeignKey(
            entity = CounterpartyEntity::class,
            parentColumns = ["id"],
            childColumns = ["counterpartyId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("counterpartyId")],
)
data class PhoneNumberEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val counterpartyId: Long,
    val rawNumber: String,
    val normalizedNumber: String,
)
