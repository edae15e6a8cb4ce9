/*
 * Declares storage operations for donations: inserting with a generated ID, lookups, paging,
 * counting and deleting, plus queries and deletions scoped to one donor, including the sum of that
 * donor's amounts.
 */
package org.vallatra.dao;

import java.util.List;

import org.vallatra.domain.Donation;

public interface DonationDao 
	{
	int insertDonation(Donation donation);
	
	Donation findDonation(int donationID); 
	
	List<Donation> findAllDonations();
	
	List<Donation> findDonations(int start, int count);
	
	void removeDonation(int donationID);
	
	int getDonationCount();
	
	//donor specific
	List<Donation> findDonationsForDonor(int donorID); 
	
	void removeDonationForDonor(int donorID, int donationID);
	
	void removeAllDonationsForDonor(int donorID);
	
	int getTotalDonationsForDonor(int donorID);
}
