/*
 * Holds one donor's id plus name and address fields, all as plain strings, behind getters and
 * setters. The id is what links the donor to other rows: a Donation refers to its donor through
 * it, and callers copy the id an insert returns back in here. With no equals defined, tests
 * compare donors through toString.
 */
package org.vallatra.domain;

public class Donor 
{
	/**
	 * Stays 0 until set, because the DAO insert returns the new id instead of it being set here by
	 * this class.
	 */
	private int donorID;
	private String firstName;
	private String lastName;
	private String address;
	private String city;
	private String state;
	private String zip;
	
	public int getDonorID()
	{
		return donorID;
	}
	
	public void setDonorID(int donorID)
	{
		this.donorID = donorID;
	}
	
	public String getFirstName()
	{
		return firstName;
	}
	
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}
	
	public String getLastName()
	{
		return lastName;
	}
	
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}
	
	public String getAddress()
	{
		return address;
	}
	
	public void setAddress(String address)
	{
		this.address = address;
	}
	
	public String getCity()
	{
		return city;
	}
	
	public void setCity(String city)
	{
		this.city = city;
	}
	
	public String getState()
	{
		return state;
	}
	
	public void setState(String state)
	{
		this.state = state;
	}
	
	public String getZip()
	{
		return zip;
	}
	
	public void setZip(String zip)
	{
		this.zip = zip;
	}
	
	@Override
	public String toString()
	{
		// Lists every field, so adding a field here widens what the tests' string comparisons
		// check.
		return "Donor [donorID=" + donorID + ", firstName=" + firstName + ", lastName=" + lastName
				+ ", address=" + address + ", city=" + city + ", state=" + state + ", zip=" + zip + "]";
	}
}
