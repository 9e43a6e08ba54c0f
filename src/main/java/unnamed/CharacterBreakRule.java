/*
 * Break rule that matches characters of a CharacterSet, but only for rule types whose flag bit is
 * set. findBoundary walks the iterator over the run of set characters next to its position,
 * forward or backward, hands that range to the subclass's scan, then leaves the iterator where the
 * walk stopped. IntDeque and Matcher hold scanning state: a growable int deque and cached match
 * offsets from a RuleMatcher.
 */
package unnamed;

import java.text.CharacterIterator;
import java.util.BitSet;

public abstract class CharacterBreakRule implements BreakRule
{
	public CharacterSet characters;
	public BitSet flags;

	public CharacterBreakRule(Integer... flags)
	{
		this.characters = new CharacterSet();
		this.flags = new BitSet(32);

		for (Integer flag : flags)
			this.flags.set(flag);
	}

	@Override
	public boolean matches(int ch, int ruleType)
	{
		return flags.get(ruleType) && characters.contains(ch);
	}

	public abstract int scan(CharacterIterator it, int start, int end, IntDeque deque);

	@Override
	public int findBoundary(CharacterIterator it, int start, int end, boolean reverse, int type, IntDeque deque)
	{
		int i = it.getIndex();
		int iterationStart = i, stringStart = start, stringEnd = end;
		int ch = CharacterReader.current(it);

		// Backward example: start 0, iterator at 5, positions 3 to 5 in the set and 2 not; the
		// loop stops with i at 2 and isBreak false, so the range is [3, 6). If position 5 is not
		// in the set, the range is empty, [6, 6).
		if (reverse)
		{
			boolean startWithBreak = characters.contains(ch);
			boolean isBreak = startWithBreak;

			// Walk backwards while the characters are in the set, but not past the start.
			while ((i = it.getIndex()) > stringStart && isBreak)
			{
				ch = CharacterReader.previous(it);
				isBreak = characters.contains(ch);
			}

			// The scanned range ends one character after the position we were given.
			stringEnd = iterationStart + 1;

			if (i >= stringStart)
			{
				stringStart = i + (isBreak ? 0 : 1);
			}

			else
			{
				stringStart = start;
			}
		}

		else		// not reversed
		{
			// Skip over consecutive characters of the set
			while ((i = it.getIndex()) < stringEnd && characters.contains(ch))
			{
				CharacterReader.next(it);
				ch = CharacterReader.current(it);
			}

			// Forward example: iterator at 2, positions 2 and 3 in the set, 4 not; the range is
			// [2, 4) and the iterator ends at 4.
			stringStart = iterationStart;
			stringEnd = i;
		}

		int result = scan(it, stringStart, stringEnd, deque);

		// scan may move the iterator, so it is put back where the walk stopped.
		it.setIndex(i);
		return result;
	}

	public void setCharacters(CharacterSet characters)
	{
		this.characters = new CharacterSet(characters);
		this.characters.freeze();
	}

	public static class IntDeque
	{
		public int[] items;
		public int head, tail;

		public IntDeque()
		{
			this.items = new int[50];
			// Head and tail start at 4, leaving four slots before head for pushFront and 46 after
			// tail before pushBack doubles the array.
			head = tail = 4;
		}

		public boolean isEmpty()
		{
			return size() == 0;
		}

		public int size()
		{
			return tail - head;
		}

		public void pushFront(int value)
		{
			items[--head] = value;
		}

		public int popFront()
		{
			return items[head++];
		}

		public int peekFront()
		{
			return items[head];
		}

		public void pushBack(int value)
		{
			if (tail >= items.length)
				grow();

			items[tail++] = value;
		}

		public int popBack()
		{
			return items[--tail];
		}

		public int peekBack()
		{
			return items[tail - 1];
		}

		public boolean contains(int value)
		{
			for (int i = head; i < tail; i++)
			{
				if (items[i] == value)
					return true;
			}

			return false;
		}

		/**
		 * Copies into the same indices, so head and tail stay valid.
		 */
		public final void grow()
		{
			int newSize = items.length * 2;
			int[] newArray = new int[newSize];
			System.arraycopy(items, 0, newArray, 0, items.length);
			items = newArray;
		}
	}

	public static class Matcher
	{
		public int current, pending;
		public int[] offsets;
		public int[] lengths;
		public int baseIndex = -1;
		public int matchLength;

		public Matcher()
		{
			offsets = new int[20];
			lengths = new int[1];
		}

		public int moveToNext(CharacterIterator it)
		{
			it.setIndex(baseIndex + offsets[current]);
			return offsets[current];
		}

		public boolean moveToPrevious(CharacterIterator it)
		{
			if (pending <= 0)
				return false;

			it.setIndex(baseIndex + offsets[--pending]);
			return true;
		}

		/**
		 * Runs safeMatcher only when the iterator has moved since the last call, otherwise reusing
		 * the stored offsets. lengths[0] is treated as the count of filled offsets: with matches
		 * the iterator ends at the last offset and current and pending point there; with none it
		 * stays put and both become -1.
		 */
		public int match(CharacterIterator it, RuleMatcher safeMatcher, int limit)
		{
			int index = it.getIndex();

			if (index != baseIndex)
			{
				baseIndex = index;
				matchLength = safeMatcher.matches(it, limit - index, offsets, lengths, offsets.length);

				// Nothing matched: restore the original position.
				if (lengths[0] <= 0)
					it.setIndex(index);
			}

			if (lengths[0] > 0)
				it.setIndex(index + offsets[lengths[0] - 1]);

			current = pending = (lengths[0] - 1);
			return lengths[0];
		}

		public int getMatchLength()
		{
			return matchLength;
		}

		public void resetCurrent()
		{
			current = pending;
		}
	}
}
