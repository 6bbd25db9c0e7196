package com.cydedex.app.feature.archive

internal object ArchiveSeedStore {
  // Access-ordered map, shared across threads under its own lock.
  val cache = LinkedHashMap<String, ArchiveSeed>(64, 0.75f, true)

  fun put(seed: ArchiveSeed): String =
    synchronized(cache) {
      // The nanoTime suffix separates seeds sharing a title; a repeated id overwrites the entry.
      val id = "archive:${seed.title}:${System.nanoTime()}"
      cache[id] = seed
      id
    }
}
