/*
 * Calls the DAOs directly to insert, find, list, page, count and remove rows the test itself
 * creates. Donation lists are reduced to id lists, so one equals call checks both which rows came
 * back and in what order. A missing row is expected to raise EmptyResultDataAccessException rather
 * than return null.
 */
package org.vallatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.vallatra.domain.Donation;
import org.vallatra.domain.Donor;
import org.springframework.dao.EmptyResultDataAccessException;

public class DaoTests extends VallaTraTestBase 
{
	/**
	 * Keeps the list's order, so comparing subLists of these ids also checks that paging preserves
	 * ordering.
	 */
	private static List<Integer> ids(List<Donation> donations)
	{
		return donations.stream().map(Donation::getDonationID).collect(Collectors.toList());
	}
	
	@Test
	public void donorIsInsertedFoundAndRemoved()
	{
		Donor d = new Donor();
		d.setFirstName("Grace");
		d.setLastName("Hopper");
		d.setAddress("3 Oak St");
		d.setCity("Arlington");
		d.setState("VA");
		d.setZip("22201");
		int id = donorDao.insertDonor(d);
		// The returned id is copied in so that d's toString, id included, must equal that of the
		// stored row.
		d.setDonorID(id);
		assertEquals(d.toString(), donorDao.findDonor(id).toString());
		
		donorDao.removeDonor(id);
		// After removal, lookup must throw rather than return null.
		assertThrows(EmptyResultDataAccessException.class, () -> donorDao.findDonor(id));
	}
	
	@Test
	public void donationIsFoundListedAndCounted()
	{
		int donor = insertDonor("Finder");
		int id = insertDonation(donor, 75);
		Donation found = donationDao.findDonation(id);
		assertEquals(75, found.getAmount());
		assertEquals(donor, found.getTheDonor().getDonorID());
		List<Integer> all = ids(donationDao.findAllDonations());
		assertTrue(all.contains(id));
		// The count must agree with the length of the full list at the same moment in the
		// transaction.
		assertEquals(all.size(), donationDao.getDonationCount());
		assertThrows(EmptyResultDataAccessException.class, () -> donationDao.findDonation(-1));
	}
	
	@Test
	public void donationsArePagedFromOneHalfOpen()
	{
		int donor = insertDonor("Pager");
		insertDonation(donor, 1);
		insertDonation(donor, 2);
		insertDonation(donor, 3);
		List<Integer> all = ids(donationDao.findAllDonations());
		// Start is one-based here, unlike the donor endpoint's offset: start 1 with count 2 gives
		// the first two rows, and start equal to the row count gives only the last row, e.g. with
		// 5 rows, start 5 and count 2 return just the fifth.
		assertEquals(all.subList(0, 2), ids(donationDao.findDonations(1, 2)));
		assertEquals(all.subList(all.size() - 1, all.size()), ids(donationDao.findDonations(all.size(), 2)));
	}
	
	@Test
	public void removeDonationDeletesOne()
	{
		int donor = insertDonor("Remover");
		int gone = insertDonation(donor, 10);
		int kept = insertDonation(donor, 20);
		donationDao.removeDonation(gone);
		assertEquals(List.of(kept), ids(donationDao.findDonationsForDonor(donor)));
	}
	
	@Test
	public void removeDonationForDonorNeedsTheOwner()
	{
		int owner = insertDonor("Owner");
		int other = insertDonor("Other");
		int id = insertDonation(owner, 10);
		// A donor id that doesn't own the donation must leave it in place.
		donationDao.removeDonationForDonor(other, id);
		assertEquals(List.of(id), ids(donationDao.findDonationsForDonor(owner)));
		donationDao.removeDonationForDonor(owner, id);
		assertTrue(donationDao.findDonationsForDonor(owner).isEmpty());
	}
	
	@Test
	public void removeAllDonationsForDonorSparesOthers()
	{
		int owner = insertDonor("Owner");
		int other = insertDonor("Other");
		insertDonation(owner, 10);
		insertDonation(owner, 20);
		int kept = insertDonation(other, 30);
		// Only the owner's donations may go; the other donor's row must survive untouched.
		donationDao.removeAllDonationsForDonor(owner);
		assertTrue(donationDao.findDonationsForDonor(owner).isEmpty());
		assertEquals(List.of(kept), ids(donationDao.findDonationsForDonor(other)));
	}
}
