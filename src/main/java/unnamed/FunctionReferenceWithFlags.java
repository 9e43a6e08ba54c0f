/*
 * Describes a function reference with an arity and packed flag bits. The lowest flag bit goes to
 * the superclass as a boolean, and the remaining bits are kept. Two instances are equal when
 * receiver, name, signature, remaining flags, arity and owner all match. An instance also equals
 * any ReflectionSource that equals its reflect() result.
 */
package unnamed;

public class FunctionReferenceWithFlags
extends FunctionReferenceBase
implements CountedResultSource, ReflectionSource {
   public final int arity;
   public final int flags;

   public FunctionReferenceWithFlags(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      // For flags 5 (binary 101), the superclass gets true and this.flags becomes 2.
      super(receiver, owner, name, signature, (flags & 1) == 1);
      this.arity = arity;
      this.flags = flags >> 1;
   }

   @Override
   public ValueSource computeReflected() {
      return ReflectionFactory.wrap(this);
   }

   @Override
   public int getCount() {
      return this.arity;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(other instanceof FunctionReferenceWithFlags) {
         FunctionReferenceWithFlags r = (FunctionReferenceWithFlags)other;
         return !ObjectUtils.areEqual(this.getReceiver(), r.getReceiver()) ? false : (!this.getName().equals(r.getName()) ? false : (!this.getSignature().equals(r.getSignature()) ? false : (this.flags != r.flags ? false : (this.arity != r.arity ? false : ObjectUtils.areEqual(this.getOwner(), r.getOwner())))));
      } else {
         if(other instanceof ReflectionSource) {
            if(other.equals(this.reflect())) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      // Only a non-null receiver hash is multiplied by 31. The hash leaves out flags, arity and
      // owner, so instances that are equal still get equal hashes.
      int receiverHash = this.getReceiver() == null?0:this.getReceiver().hashCode() * 31;
      return (receiverHash + this.getName().hashCode()) * 31 + this.getSignature().hashCode();
   }

   @Override
   public String toString() {
      ValueSource descriptor = this.reflect();
      // When reflect() returns this object itself, a fixed text naming the constructor or the
      // function is used instead.
      if(descriptor != this) {
         return descriptor.toString();
      } else {
         return "<init>".equals(this.getName())?"constructor (Kotlin reflection is not available)":"function " + this.getName() + " (Kotlin reflection is not available)";
      }
   }
}
