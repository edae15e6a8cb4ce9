/*
 * Declares storage operations for donors: inserting, single and paged lookups, counting and
 * removal by ID.
 */
package org.vallatra.dao;

import java.util.List;

import org.vallatra.domain.Donor;

public interface DonorDao 
{
	int insertDonor(Donor donor);
	
	Donor findDonor(int donorId);
	
	List<Donor> findAllDonors();
	
	List<Donor> findDonors(int start, int count);
	
	void removeDonor(int donorId);
	
	int getDonorCount();
	
}
