// An app that keeps people and departments with the module and prints what comes back.
var sdk = require('ti.mobeelizer.sdk');
var db = sdk.getDatabase();
var R = db.Restriction;
var O = db.Order;

var sales = db.entity('Department');
sales.putField('name', 'Sales');
Ti.API.info('save department: ' + db.save(sales) + ', guid set: ' + (sales.getGuid() != null));

var people = [['Ann', 'Warsaw', 34], ['Bob', 'Berlin', 28], ['Cecil', 'Warsaw', 45], ['Dora', 'Paris', 28]];
for (var i = 0; i < people.length; i++) {
	var person = db.entity('Person');
	person.putField('name', people[i][0]);
	person.putField('city', people[i][1]);
	person.putField('age', people[i][2]);
	person.putField('department', sales.getGuid());
	db.save(person);
}
Ti.API.info('people: ' + db.count('Person'));

// validation
var nameless = db.entity('Person');
nameless.putField('city', 'A city whose name is far too long to keep');
var errors = db.save(nameless);
Ti.API.info('invalid fields: ' + errors.getInvalidFields().join(', '));
var cityError = errors.getFieldErrors('city')[0];
Ti.API.info('city: ' + cityError.code + ' - ' + cityError.message + ' - limit ' + cityError.args[0]);
Ti.API.info('name valid: ' + errors.isFieldValid('name') + ', stored: ' + db.count('Person'));
Ti.API.info('unknown model: ' + db.save(db.entity('Car')).getGlobalErrors()[0]);

// reading
var ann = db.find('Person').add(R.eq('name', 'Ann')).uniqueResult();
Ti.API.info('findOne: ' + db.findOne('Person', ann.getGuid()).getField('city'));
Ti.API.info('exists: ' + db.exists('Person', ann.getGuid()) + ', list: ' + db.list('Person').length);

// queries
function names(entities) {
	return entities.map(function (e) { return e.getField('name'); }).join(', ');
}
Ti.API.info('age 28, by name desc: ' + names(db.find('Person').add(R.eq('age', 28)).addOrder(O.desc('name')).list()));
Ti.API.info('in Warsaw or older than 40: '
	+ names(db.find('Person').add(R.disjunction().add(R.eq('city', 'Warsaw')).add(R.gt('age', 40))).list()));
Ti.API.info('name starts with C: ' + names(db.find('Person').add(R.like('name', 'C', R.MATCH_MODE_START)).list()));
Ti.API.info('by age, then name, second page of two: '
	+ names(db.find('Person').addOrder(O.asc('age')).addOrder(O.asc('name')).setFirstAndMaxResults(2, 2).list()));
Ti.API.info('between 30 and 50, not in Paris: ' + db.find('Person')
	.add(R.createAnd(R.between('age', 30, 50), R.createNot(R.eq('city', 'Paris')))).count());
Ti.API.info('of Sales: ' + db.find('Person').add(R.belongsToObject('department', sales)).count());

// files
var photo = sdk.createFile('ann.txt', Ti.createBlob('a picture of Ann'));
ann.putField('photo', photo);
db.save(ann);
var read = db.findOne('Person', ann.getGuid()).getField('photo');
Ti.API.info('file: ' + read.getName() + ', same guid: ' + (read.getGuid() == photo.getGuid())
	+ ', content: ' + read.getStream().getText());

// removing
Ti.API.info('remove Bob: ' + db.removeObject(db.find('Person').add(R.eq('name', 'Bob')).uniqueResult()));
Ti.API.info('remove again: ' + db.remove('Person', 'no-such-guid').getGlobalErrors()[0].message);
db.removeAll('Person');
Ti.API.info('people left: ' + db.count('Person'));
