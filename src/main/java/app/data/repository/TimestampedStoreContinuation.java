package app.data.repository;

import java.util.Date;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for DayNoteRepository.saveNote
public final class TimestampedStoreContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   /**
    * Locals of saveNote that must outlive a suspension are kept in this frame.
    */
   public Date timestamp;
   public Object input;
   public String key;
   public final DayNoteRepository owner;

   public TimestampedStoreContinuation(DayNoteRepository owner, ContinuationImpl continuation) { super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      // The resumed value is kept in result for the re-entered saveNote.
      this.result = obj;
      this.state |= Integer.MIN_VALUE;
      // Arguments are null; saveNote is re-entered with this frame and its saved fields.
      return this.owner.saveNote(null, null, this);
   }
}
