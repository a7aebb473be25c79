package ru.zenratra.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "counterparties")
data class CounterpartyEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val description: String,
    val iconUri: String?,
    val createdAt: Long,
) {
    /**
     * Sort key for case-insensitive order (Cyrillic too, which NOCASE does not fold). Set from
     * name in the constructor, so copy(name = ...) recomputes it.
     */
    var lowerName: String = name.lowercase()
}
