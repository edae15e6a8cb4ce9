CREATE TABLE IF NOT EXISTS donor (
	donorID SERIAL PRIMARY KEY,
	firstName VARCHAR(100),
	lastName VARCHAR(100),
	address VARCHAR(200),
	city VARCHAR(100),
	state VARCHAR(50),
	zip VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS donation (
	donationID SERIAL PRIMARY KEY,
	nameID INT NOT NULL REFERENCES donor(donorID),
	donationdate DATE,
	amount INT
);
