/*
 * Immutable outcome of a playlist change, carrying a message, the playlist id and an approval
 * value. There is no success field, yet toString always reports success=true.
 */
package com.cydedex.app.core.model;

public final class PlaylistMutationResult {
   public final String message;
   public final long playlistId;
   public final PlaylistApproval approval;

   public PlaylistMutationResult(String message, long playlistId, PlaylistApproval approval) {
      this.message = message;
      this.playlistId = playlistId;
      this.approval = approval;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof PlaylistMutationResult)) {
         return false;
      }
      PlaylistMutationResult result = (PlaylistMutationResult) o;
      // message and approval are dereferenced here, so both must be non-null for equals and
      // hashCode to work. The constant success flag is left out because it can never differ.
      return message.equals(result.message) && playlistId == result.playlistId && approval.equals(result.approval);
   }

   // The result always represents a success, so the hash includes a constant true.
   @Override
   public final int hashCode() {
      // The constant's term 1231*31 = 38161 is added before the message hash. For a message "ok",
      // whose hash is 3548, this gives 41709*31 = 1292979 before the id step.
      int result = (message.hashCode() + Boolean.hashCode(true) * 31) * 31;
      result = (Long.hashCode(playlistId) + result) * 31;
      return approval.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "PlaylistMutationResult(success=true, message=" + this.message + ", playlistId=" + this.playlistId + ", approval=" + this.approval + ")";
   }
}
