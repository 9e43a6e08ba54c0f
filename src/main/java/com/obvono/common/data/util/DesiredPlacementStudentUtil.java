/*
 * Derives display text for a desired-placement student: a name that is empty when there is no
 * student, and a phone number that is null when there is no student or no usable phone.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.DesiredPlacementStudent;
import com.obvono.common.data.DesiredPlacementStudentPhone;

import unnamed.CollectionUtils;
import unnamed.NameUtil;

public class DesiredPlacementStudentUtil
{

	public static String getDisplayName(DesiredPlacementStudent student)
	{
		return (student == null ? "" : NameUtil.displayName(student.getDisplayName(), student.getFirstName(), student.getLastName()));
	}

	public static String primaryPhoneNumber(DesiredPlacementStudent student)
	{

		// Stays null when the student is null or no phone entry matches the predicate below.
		String primaryPhoneNumber = null;
		if (student != null)
		{

			// The predicate accepts only entries that are non-null and carry a phone object, so
			// null entries and entries without a phone are passed over rather than dereferenced.
			DesiredPlacementStudentPhone primaryPhone = CollectionUtils.findFirst(student.getDesiredPlacementStudentPhones(), (dpsPhone, i) -> dpsPhone != null && dpsPhone.getPhone() != null);

			if (primaryPhone != null)
			{
				primaryPhoneNumber = primaryPhone.getPhone().getValue();
			}
		}
		return primaryPhoneNumber;
	}
}
