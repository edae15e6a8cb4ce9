/*
 * Gives test subclasses the two DAOs and helpers that insert a minimal donor or donation and
 * return the id the DAO generated, which the tests then key their assertions on.
 */
package org.vallatra;

import java.util.Date;

import org.junit.runner.RunWith;
import org.vallatra.dao.DonationDao;
import org.vallatra.dao.DonorDao;
import org.vallatra.domain.Donation;
import org.vallatra.domain.Donor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs each test in the whole context against the database vallatra, rolled back afterwards.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@SpringBootTest(classes = VallaTraApp.class)
@AutoConfigureMockMvc
@Transactional
public abstract class VallaTraTestBase 
{
	@Autowired
	protected DonorDao donorDao;
	@Autowired
	protected DonationDao donationDao;
	
	/**
	 * Sets only first name, last name and city, leaving the other donor fields null.
	 */
	protected int insertDonor(String lastName)
	{
		Donor d = new Donor();
		d.setFirstName("Test");
		d.setLastName(lastName);
		d.setCity("Springfield");
		return donorDao.insertDonor(d);
	}
	
	protected int insertDonation(int donorID, int amount)
	{
		Donation d = new Donation();
		// The donation refers to its donor by a Donor holding only the id, so that donor must
		// already exist.
		d.setTheDonor(new Donor());
		d.getTheDonor().setDonorID(donorID);
		// Stamped with the current time, so tests never assert on this date.
		d.setDonationDate(new Date());
		d.setAmount(amount);
		return donationDao.insertDonation(d);
	}
}
