/*
 * Holds one donation record: its id, the donor it belongs to, a date and a whole-number amount.
 * The DAOs fill and read it, and the controller tests see it serialized to JSON with the donor
 * nested inside.
 */
package org.vallatra.domain;

import java.util.Date;

public class Donation 
{
	private int donationID;
	/**
	 * Holds a full Donor object, but callers that only link a donation to an existing donor set
	 * just its donorID.
	 */
	private Donor theDonor;
	private Date donationDate;
	private int amount;
	
	public int getDonationID()
	{
		return donationID;
	}
	
	public void setDonationID(int donationID)
	{
		this.donationID = donationID;
	}
	
	public Donor getTheDonor()
	{
		return theDonor;
	}
	
	public void setTheDonor(Donor theDonor)
	{
		this.theDonor = theDonor;
	}
	
	public Date getDonationDate()
	{
		return donationDate;
	}
	
	public void setDonationDate(Date donationDate)
	{
		this.donationDate = donationDate;
	}
	
	public int getAmount()
	{
		return amount;
	}
	
	public void setAmount(int amount)
	{
		this.amount = amount;
	}
	
	@Override
	public String toString()
	{
		// Embeds the donor's own toString, so comparing these strings also compares the nested
		// donor.
		return "Donation [donationID=" + donationID + ", theDonor=" + theDonor + ", donationDate=" + donationDate
				+ ", amount=" + amount + "]";
	}
}
